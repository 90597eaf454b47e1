#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) from the project directory,
# after maven-dependency-plugin has copied every AAR to target/aar/<groupId>.<artifactId>.aar.
#  1. puts each AAR's classes.jar (and libs/*.jar) into target/classes,
#  2. runs aapt on src/main/res + the AARs' res: R.java for the app package and for every
#     package of the project that uses R, plus the binary resource APK Robolectric loads,
#  3. writes Robolectric's com/android/tools/test_config.properties.
set -eu
B=$(pwd)/target
FW=/usr/share/android-framework-res/framework-res.apk
res="-S src/main/res"
pkgs=cn.priladex.manager:com.caldanor.busi_home:com.caldanor.icity.base:com.caldanor.icity.busiweb
pkgs=$pkgs:com.caldanor.icity.feedback:com.caldanor.icity.ib:com.caldanor.icity.search:com.caldanor.icity.share
pkgs=$pkgs:com.caldanor.icity.square:com.caldanor.icity.web:com.caldanor.playwork.webex:com.caldanor.app.lib_web1_0
mkdir -p "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
for a in "$B"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$B/classes"; fi
  done
  case ${a##*/} in
    # the old support library is there for ARouter's classes only: its res would clash with androidx
    com.android.support.*|android.arch.*) continue ;;
  esac
  if [ -d "$d/res" ]; then
    # aapt v10 rejects the short <id name="x"/> form used by newer AARs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # aapt v10 does not accept forward @id/ references inside layouts
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml $res -A src/main/assets -I "$FW" \
  -J "$B/generated-sources/r" -F "$B/resources.apk"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_custom_package=com.caldanor.playwork
P
