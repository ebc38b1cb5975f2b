#!/bin/sh -e
# Builds the app into target/ and checks its resource ids and launcher activity.
V=14-robolectric-10818077
mvn -q dependency:get -Dartifact=org.robolectric:android-all:$V
J=$HOME/.m2/repository/org/robolectric/android-all/$V/android-all-$V.jar
R=src/main/java/com/fenlavo/app/R.java
javac -d target/classes -cp $J src/main/java/com/fenlavo/app/*.java
mkdir -p target/res/values
awk 'BEGIN { print "<resources>" } /class [a-z]/ { t = $5 } /0x/ { n = $4; if (t == "style") gsub(/_/, ".", n); sub(/;/, "", $6)
    print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\" />" } END { print "</resources>" }' $R > target/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/res -I $J -F target/app.ap_
p=0 f=0
ids=$(aapt dump resources target/app.ap_ | sed -n 's/.*spec resource \(0x\w*\) [^/]*\/\([^:]*\):.*/\2 = \1/p' | tr . _ | sort)
[ "$(grep -o '\w* = 0x\w*' $R | sort)" = "$ids" ] && p=$((p + 1)) || f=$((f + 1))
aapt dump badging target/app.ap_ | grep -q "launchable-activity: name='com.fenlavo.app.MainActivity'" && p=$((p + 1)) || f=$((f + 1))
printf '\n%s passed, %s failed\n' $p $f
[ $f = 0 ]
