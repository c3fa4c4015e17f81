#!/bin/bash
# Private compile for work in parallel (never touches target/classes): makes R with aapt2 and
# compiles src/main/java + stubs into a temporary dir. Needs one `mvn -q compile` run before
# (for target/aars, target/aar-res and target/aar-classes). Usage: tools/check.sh [regex of paths to show]
cd "$(dirname "$0")/.."
D=$(mktemp -d /tmp/check.XXXX); trap 'rm -rf $D' EXIT
mkdir -p $D/r $D/out $D/b
ln -s $PWD/target/aars $D/b/aars; ln -s $PWD/target/aar-res $D/b/aar-res
tools/resources.sh $D/b $D/r > $D/aapt.log 2>&1 || { cat $D/aapt.log; echo "AAPT FAILED"; exit 1; }
M=~/.m2/repository
CP=$M/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:target/aar-classes
for j in androidx/constraintlayout/constraintlayout-solver/1.1.3/constraintlayout-solver-1.1.3.jar \
  androidx/annotation/annotation/1.1.0/annotation-1.1.0.jar androidx/collection/collection/1.1.0/collection-1.1.0.jar \
  androidx/lifecycle/lifecycle-common/2.2.0/lifecycle-common-2.2.0.jar androidx/arch/core/core-common/2.1.0/core-common-2.1.0.jar \
  com/iabtcf/iabtcf-decoder/2.0.10/iabtcf-decoder-2.0.10.jar com/iabtcf/iabtcf-encoder/2.0.10/iabtcf-encoder-2.0.10.jar; do CP=$CP:$M/$j; done
find src/main/java stubs $D/r -name '*.java' > $D/files
javac --release 17 -nowarn -Xmaxerrs 100000 -encoding UTF-8 -cp "$CP" -d $D/out @$D/files > $D/log 2>&1
echo "errors: $(grep -c ': error:' $D/log)"; grep -q "error" $D/log || tail -3 $D/log
if [ -n "$1" ]; then grep -A3 -E "^[^ ]*($1)[^ ]*: error:" $D/log; fi
