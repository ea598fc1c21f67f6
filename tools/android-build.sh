#!/usr/bin/env bash
# Build step (generate-sources), run by pom.xml from the project's root: puts the AARs' classes on
# the classpath, makes R and the resource package with Debian's aapt, writes Robolectric's
# test config, and builds the stand-in libunityEx.
set -e
T=$PWD/target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r" "$T/native"
res=(-S src/main/res)
packages=org.cyritra.bloc
for file in "$T"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || (mkdir "$aar" && cd "$aar" && jar xf "$file")
  [ -f "$aar/classes.jar" ] && (cd "$T/classes" && jar xf "$aar/classes.jar")
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")
  fi
done
# AARs that only the tests use (androidx.test, which Robolectric loads): classes only.
mkdir -p "$T/test-classes"
for file in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/${file##*/}" ] || (cd "$T/test-classes" && jar xf "$file" classes.jar && jar xf classes.jar && rm classes.jar)
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$packages"
# The app's R is the given one, whose numbers res/values/public*.xml pins.
rm "$T/generated-sources/r/com/zenlemex/gw/Android/doudou/R.java"
cat > "$T/classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenlemex.gw.Android.doudou
CONF
gcc -shared -fPIC -o "$T/native/libunityEx.so" src/main/c/unityEx.c
