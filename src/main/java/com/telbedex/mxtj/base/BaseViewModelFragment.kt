package com.telbedex.mxtj.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus

abstract class BaseViewModelFragment<VM : ViewModel> : Fragment() {
    lateinit var viewModel: VM
    private var eventSubscriber: Any? = null
    private var progressDialog: ProgressDialog? = null

    abstract fun setLayoutId(): Int

    abstract fun providerVMClass(): Class<VM>

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(providerVMClass())
        initView()
        initData()
    }

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
        eventSubscriber = subscriber
    }

    fun showProgressDialog() {
        if (progressDialog == null) progressDialog = ProgressDialog(requireContext()).apply { setMessage("加载中...") }
        progressDialog!!.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        eventSubscriber?.let { EventBus.getDefault().unregister(it) }
        dismissProgressDialog()
        super.onDestroyView()
    }
}
