#!/bin/bash
# Unpacks the AndroidX AARs (classes.jar into the classes dir, res/ for aapt2), makes R with aapt2
# and writes the resource table and the test config that Robolectric reads.
# aapt2 (Debian's aapt package) rather than aapt 1: only aapt2 keeps the anim (0x7f01) and attr (0x7f03)
# type ids that the code uses as numbers. Usage: tools/resources.sh [build dir] [R output dir]
set -e
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
GEN=${2:-$T/generated-sources/r}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-classes $T/aar-res $GEN $T/test-classes/com/android/tools
FLAT=(); PKGS=(com.solmevel.mcp.consent)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes
  fi
  if [ ! -f "$dir/res.flat.zip" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"
  fi
  [ -f "$dir/res.flat.zip" ] && FLAT+=(-R "$dir/res.flat.zip")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
cp -r $T/aar-classes/. $T/classes/
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -f $T/app-res.flat.zip
aapt2 compile --dir src/main/res -o $T/app-res.flat.zip
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay --extra-packages "$EXTRA" \
  --java $GEN -A src/main/assets -o $T/resources.ap_ "${FLAT[@]}" -R $T/app-res.flat.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solmevel.crossword_nl_kruiswoordpuzzel
EOT
