#!/usr/bin/env bash
# Makes the R classes (the app's, com.oh.app.common's, com.oh.minitools's and each library's) and the
# resource package that Robolectric loads, with Debian's aapt. Called by the build: tools/aapt.sh <target dir>
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$1
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=() packages=com.oh.app.common:com.oh.minitools:net.mm2d.color.chooser
for aar in "$target"/aar/*/; do
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ] && [ -d "$aar/res" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    fi
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/app.ap_" \
    --extra-packages "$packages"
