#!/usr/bin/env bash
# Android part of the Maven build (called by exec-maven-plugin at generate-sources):
# unpacks each AAR's classes onto the class path, then builds the resources with Debian's aapt
# into the R classes, the resource apk, and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=$(readlink -f "$1")
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
U=$T/aars/unpacked
mkdir -p "$U" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_dirs=() packages=()
for scope in main test; do
  [ "$scope" = main ] && dest=$T/classes || dest=$T/test-classes
  for aar in "$T"/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar); d=$U/$name
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        # aapt 1 fix-ups of newer AAR resources (android:lStar is API 31, newer than aapt's framework).
        rm -rf "$d"/res/values-v31
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          -e '/<attr name="android:lStar"/d' {} +
        find "$d/res" -path '*/color*/*.xml' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ ! -f "$dest/.aar-$name" ]; then
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
      done
      touch "$dest/.aar-$name"
    fi
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_dirs+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" uicommon | sort -u | paste -sd:)
aapt package -f -m -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_dirs[@]}" \
  --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=team.rapo.configurator
PROPS
