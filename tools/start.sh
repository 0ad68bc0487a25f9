#!/usr/bin/env bash
# Starts the app under Robolectric at the screen named on the command line and prints what it shows:
# bash tools/start.sh com.oh.minitools.ruler.RulerActivity
set -euo pipefail
cd "$(dirname "$0")/.."
exec bash tools/build.sh -q test -Dtest=StartScreenTest -Dsurefire.failIfNoSpecifiedTests=false -Dscreen="${1:-}"
