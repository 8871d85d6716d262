#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR dependency into target/aar/.
# 1) AAR classes (classes.jar + libs/*.jar) -> target/classes
# 2) aapt v1: R.java for the app and for every library package, plus target/resources.ap_ for Robolectric
# 3) test_config.properties telling Robolectric where the manifest and the resource apk are
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=() PKGS=(com.meishu.sdk)
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d"res ]; then
    S+=(-S "${d}res")
    # aapt v1 rejects some aapt2-isms found in AARs: <id name=.../>, a format on an android: attr, forward @id/ refs;
    # android:lStar (API 31) is not in the API-29 framework: a local attr android_lStar keeps R.styleable.*_android_lStar
    find "$d"res -name '*.xml' -exec sed -i -E -e 's#="@id/#="@+id/#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
P
