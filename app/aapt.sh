#!/bin/bash
# Links the app's res/ with every served library's res/ (Debian's aapt 1 against its Android 10
# framework-res.apk), making R for com.sytatec.app and for each library package, the binary
# resource apk, and the test_config.properties through which Robolectric finds them.
set -e
ROOT=$1; T=$2; LIBS=$3; FRAMEWORK=$4
mkdir -p "$T/gen" "$T/assets" "$T/test-config/com/android/tools"
ARGS=(); PKGS=()
while read -r pkg res; do ARGS+=(-S "$res"); PKGS+=("$pkg"); done < "$LIBS/aar-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -S "$ROOT/src/main/res" "${ARGS[@]}" --extra-packages "$EXTRA" \
  -J "$T/gen" -F "$T/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.sytatec.app
EOP
