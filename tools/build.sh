#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: bash tools/build.sh [maven goals and options]
# (default: test). Installs Debian's aapt and framework resources when they are missing, fetches the
# Android libraries (AARs) and unzips each, so that its classes.jar and res/ are there before Maven starts.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -q -B dependency:copy@aars
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    [ -f "$dir/AndroidManifest.xml" ] && [ "$dir/AndroidManifest.xml" -nt "$aar" ] && continue
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] || (cd "$dir" && mkdir -p empty && jar cf classes.jar -C empty .)
done
exec mvn -B "${@:-test}"
