#!/usr/bin/env bash
# Unpacks the AndroidX/Material/Glide AARs fetched into target/aar, puts their classes into
# target/classes, and runs Debian's aapt (v1) over the app's and the libraries' resources:
# R.java goes to target/generated-sources/r, the packaged resources to target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
# Up to date when app.ap_ is newer than the manifest, the app's resources and the fetched AARs.
if [ -f "$T/app.ap_" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res "$T/aar" -newer "$T/app.ap_" | head -n 1)" ]; then
  exit 0
fi
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r"
res_args=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects three aapt2-isms in these libraries: fix them in the unpacked copies.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' \
      -e 's|<attr name="android:\([^"]*\)" format="[^"]*"|<attr name="android:\1"|g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/app.ap_"
