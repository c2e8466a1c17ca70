#!/bin/sh
# Usage: aar-prep.sh <basedir> <java.home>     (optional env RES_SKIP=<regex on AAR file name>)
# Expands every target/aar/*.aar (copied there by dependency:copy-dependencies),
# merges their classes.jar (+ libs/*.jar) into target/classes, and links all res/ dirs
# with src/main/AndroidManifest.xml + src/main/res via Debian's aapt into
# target/generated-sources/r (R.java for the app and every AAR package) and
# target/resources.ap_ (the resource APK Robolectric loads via android_resource_apk).
# Without src/main/AndroidManifest.xml it stops after the classes (no aapt).
set -e
B="$1"; JAR="$2/bin/jar"; T="$B/target"
FW=/usr/share/android-framework-res/framework-res.apk
X="$T/aar-x"; rm -rf "$X" "$T/generated-sources/r"; mkdir -p "$X" "$T/classes" "$T/generated-sources/r"
SARGS=""; PKGS=""
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$X/$n"; (cd "$X/$n" && "$JAR" xf "$f")
  for j in "$X/$n"/classes.jar "$X/$n"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && "$JAR" xf "$j" && rm -rf META-INF)
  done
  if [ -d "$X/$n/res" ] && [ -n "$(ls -A "$X/$n/res")" ]; then
    # RES_SKIP (regex on the AAR file name): classes kept, res not linked; its package still
    # gets an R class (same ids as the app's) via --extra-packages
    if [ -z "$RES_SKIP" ] || ! echo "$n" | grep -Eq "$RES_SKIP"; then SARGS="$SARGS -S $X/$n/res"
    else sed -n 's/^int id \([A-Za-z0-9_]*\) .*/\1/p' "$X/$n/R.txt" >> "$X/skipped-ids.txt"; fi
    P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$P"
  fi
done
[ -f "$B/src/main/AndroidManifest.xml" ] || { echo "no src/main/AndroidManifest.xml: classes only, aapt skipped"; exit 0; }
if [ -s "$X/skipped-ids.txt" ]; then   # ids of skipped AARs, so their R classes stay complete for ids
  mkdir -p "$X/skipped-ids/values"
  { echo '<resources>'; sort -u "$X/skipped-ids.txt" | sed 's/.*/  <item type="id" name="&"\/>/'; echo '</resources>'; } > "$X/skipped-ids/values/ids.xml"
  SARGS="$SARGS -S $X/skipped-ids"
fi
[ -d "$B/src/main/res" ] && SARGS="-S $B/src/main/res $SARGS"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$B/src/main/AndroidManifest.xml" $SARGS -I "$FW" \
  ${PKGS:+--extra-packages $PKGS} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
