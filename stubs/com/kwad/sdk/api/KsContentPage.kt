// Stand-in for the Kuaishou content SDK (com.kwad.sdk.api): not the vendor's code; only the type this app uses.
package com.kwad.sdk.api

interface KsContentPage
