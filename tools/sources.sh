#!/bin/bash
# Usage: sources.sh <basedir>
# Copies src/main/java into target/build-src, less every file named in tools/left-out.txt
# (the files not yet in the build; one path a line, relative to src/main/java, # starts a comment).
set -euo pipefail
BASE=$1; SRC=$BASE/src/main/java; OUT=$BASE/target/build-src
rm -rf "$OUT"; mkdir -p "$OUT"
LIST=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$BASE/tools/left-out.txt" | sort -u > "$LIST"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | comm -23 - "$LIST") \
  | tar -C "$SRC" -cf - -T - | tar -C "$OUT" -xf -
echo "sources: $(find "$OUT" -type f | wc -l) files in the build, $(wc -l < "$LIST") left out"
rm -f "$LIST"
