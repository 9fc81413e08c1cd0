#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ for aapt) and
# makes R with Debian's aapt against framework-res.apk, with constant ids.
set -euo pipefail
T=target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
unpack() { # aar, classes dir
  local tmp; tmp=$(mktemp -d)
  unzip -qo "$1" -d "$tmp"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -rf "$2/META-INF"
  echo "$tmp"
}
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  tmp=$(unpack "$aar" "$T/classes")
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    dir="$T/aar-res/$(basename "$aar" .aar)"
    mv "$tmp/res" "$dir"
    # aapt 1 does not know <id name="x"/> in values files
    find "$dir" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
  rm -rf "$tmp"
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] && rm -rf "$(unpack "$aar" "$T/test-aar-classes")"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.gallaza.pdcviewer
PROPS
