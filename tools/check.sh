#!/bin/bash
# Private compile for work in parallel (never touches target/classes): makes R with aapt and
# compiles src/main/java + stubs into a temporary dir. Needs one `mvn -q compile` run before
# (for target/aar-res and target/aar-classes). Usage: tools/check.sh [regex of paths to show]
cd "$(dirname "$0")/.."
D=$(mktemp -d /tmp/check.XXXX); trap 'rm -rf $D' EXIT
RES=(); PKGS=(com.solmevel.mcp.consent app.dialog2)
for dir in target/aar-res/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
mkdir -p $D/r $D/out
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" -J $D/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk || { echo "AAPT FAILED"; exit 1; }
M=~/.m2/repository
CP=$M/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:target/aar-classes
for j in androidx/constraintlayout/constraintlayout-solver/1.1.3/constraintlayout-solver-1.1.3.jar \
  androidx/annotation/annotation/1.1.0/annotation-1.1.0.jar androidx/collection/collection/1.1.0/collection-1.1.0.jar \
  androidx/lifecycle/lifecycle-common/2.2.0/lifecycle-common-2.2.0.jar androidx/arch/core/core-common/2.1.0/core-common-2.1.0.jar \
  com/iabtcf/iabtcf-decoder/2.0.10/iabtcf-decoder-2.0.10.jar com/iabtcf/iabtcf-encoder/2.0.10/iabtcf-encoder-2.0.10.jar; do CP=$CP:$M/$j; done
find src/main/java stubs $D/r -name '*.java' > $D/files
javac --release 17 -nowarn -Xmaxerrs 100000 -encoding UTF-8 -cp "$CP" -d $D/out @$D/files > $D/log 2>&1
echo "errors: $(grep -c ': error:' $D/log)"
if [ -n "$1" ]; then grep -A3 -E "^[^ ]*($1)[^ ]*: error:" $D/log; fi
