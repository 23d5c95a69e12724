#!/usr/bin/env bash
# Usage: stage-sources.sh <project root> <staged dir> [excluded list]
# Copies src/main/java, less the first-commit files listed in build-excluded.txt (out of the build, see README),
# and the stand-ins of stubs/android into one source tree for kotlinc and javac.
set -euo pipefail
root=$1; out=$2; list=${3:-$1/build-excluded.txt}
rm -rf "$out"; mkdir -p "$out"
cp -r "$root/src/main/java/." "$out/"
[ -d "$root/stubs/android" ] && cp -r "$root/stubs/android/." "$out/"
grep -vE '^\s*(#|$)' "$list" | while read -r f; do rm -rf "$out/$f"; done
echo "staged $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) source files"
