#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, compiles the
# resources with Debian's aapt into R.java and a resource apk, and points Robolectric at them.
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1; target=$2; pkg=com.brabevio.heitong
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ] || ! command -v unzip >/dev/null; then
  echo "aapt, unzip or $framework is missing: run scripts/setup-debian.sh as root" >&2; exit 1
fi
exploded=$target/aar-exploded; rjava=$target/generated-sources/r; out=$target/android
mkdir -p "$exploded" "$rjava" "$out" "$target/classes" "$target/test-classes/com/android/tools"
sources=(-S "$base/src/main/res"); extra=()
for aar in "$target"/aars/main/*.aar; do
  name=$(basename "$aar" .aar); dir=$exploded/$name
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && sources+=(-S "$dir/res")
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$lib" ] && [ -f "$dir/classes.jar" ] &&
     [ "$(unzip -p "$dir/classes.jar" | grep -a -c -F "${lib//.//}/R\$" || true)" != 0 ]; then
    extra+=("$lib")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] && continue
  dir=$exploded/test-$(basename "$aar" .aar)
  rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extras=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${sources[@]}" "${assets[@]}" -J "$rjava" -F "$out/resources.apk" --output-text-symbols "$out" \
  ${extras:+--extra-packages "$extras"}
cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=$pkg
PROPS
