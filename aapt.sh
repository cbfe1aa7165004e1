#!/bin/sh
# Unpacks the AARs, puts their classes on the class path, merges their assets and makes R.java and
# target/resources.ap_ with Debian's aapt; then tells Robolectric where the resources are.
set -e
T=$PWD/target
mkdir -p $T/classes $T/assets $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do rm -rf ${a%.aar}; unzip -qo $a -d ${a%.aar}; done
for j in $(find $T/aars -name '*.jar'); do unzip -qo $j -d $T/classes; done
for a in $(find $T/aars -type d -name assets); do cp -r $a/. $T/assets/; done
res=$(find $T/aars -type d -name res | sed 's/^/-S /')
pkgs=$(grep -ho 'package="[^"]*"' $(find $T/aars -name AndroidManifest.xml) | cut -d'"' -f2 | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages $pkgs
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.lanvolix.skyweather
PROPS
