#!/usr/bin/env bash
# Makes R and the resource table with Debian's aapt (v1).
# Usage: aapt.sh BUILD_DIR APP_PACKAGE EXTRA_PACKAGES(colon-separated)
# Env: JAVA_HOME, ANDROID_FRAMEWORK_RES (the framework-res.apk aapt links against).
set -euo pipefail
build=$1 app=$2 extra=$3
here=$(cd "$(dirname "$0")" && pwd)
gen=$build/generated-sources/aapt
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. unpack each AAR into a folder of its own name
for aar in "$build"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dir"; else (cd "$dir" && "$JAVA_HOME/bin/jar" xf "$aar"); fi
done

# 2. the AARs' values in a form aapt v1 reads
res_args=(-S src/main/res)
for dir in "$build"/aars/main/*/; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*/*.xml' -exec perl -pi "$here/aar-res-compat.pl" {} +
  # aapt v1 rejects an @id/ met before its @+id/ in the same layout: declare it at the first use
  find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
  res_args+=(-S "$dir/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

# 3. one aapt run: the app's res first, so that the app wins a clash
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$gen" --output-text-symbols "$build" -F "$build/resources.ap_"

# 4. each library's own R, with its symbols at the app's values
skip=":$app:$extra:"
for dir in "$build"/aars/main/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
  case "$skip" in *":$pkg:"*) continue ;; esac
  skip="$skip$pkg:"
  out="$gen/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -f "$here/lib-r.awk" "$build/R.txt" "$dir/R.txt" > "$out"
done
