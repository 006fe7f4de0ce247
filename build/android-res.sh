#!/usr/bin/env bash
# Build step Maven can't do by itself: puts each unpacked AAR's classes on the class path
# (target/classes), runs aapt over the app's and the AARs' resources to write R.java for
# com.norsaza.client and each library package, and writes the resource package and the
# test_config.properties through which Robolectric finds it.
set -euo pipefail
base="$1"; target="$base/target"; aars="$target/aar"; gen="$target/generated-sources/r"
fwres="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"
resargs=(); pkgs=()
for a in "$aars"/*.aar; do
  d="${a%.aar}"; [ "$d" -nt "$a" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
done
for d in "$aars"/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# AARs only the tests use (Robolectric's androidx.test): their classes go on the test class path
for a in "$target"/aar-test/*.aar; do
  [ -f "$aars/$(basename "$a")" ] && continue
  mkdir -p "$target/test-classes"
  unzip -p "$a" classes.jar > "$target/aar-test/tmp.jar" && unzip -qo "$target/aar-test/tmp.jar" -x 'META-INF/*' -d "$target/test-classes" || [ $? -eq 11 ]
  rm -f "$target/aar-test/tmp.jar"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resargs[@]}" -I "$fwres" --auto-add-overlay --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.norsaza.client
PROPS
