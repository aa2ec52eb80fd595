#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin in generate-sources).
# In:  target/aar-main/*.aar, target/aar-test/*.aar, target/fw/layoutlib-resources.jar (copied by
#      maven-dependency-plugin), src/main/AndroidManifest.xml, src/main/res, src/main/assets.
# Out: AAR classes unzipped into target/classes (test AARs: target/test-classes),
#      target/android/resources.apk (binary resources, linked by Debian's aapt2),
#      target/generated-sources/android-r/**/R.java (app + one per library package),
#      target/test-classes/com/android/tools/test_config.properties (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
A=target/android GEN=target/generated-sources/android-r MANIFEST=src/main/AndroidManifest.xml
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res: needs 'apt-get install aapt android-framework-res unzip'" >&2; exit 1
fi
rm -rf $A $GEN target/src-main && mkdir -p $A/x $A/flat $A/assets $GEN target/classes target/test-classes

# 0. framework supplement (API 36 public ids, package "android"), generated once per target/
SUP=target/fw/supplement
if [ ! -s $SUP/res/values/values.xml ]; then
  rm -rf target/fw/layoutlib && mkdir -p target/fw/layoutlib $SUP/res/values
  unzip -qo target/fw/layoutlib-resources.jar 'res/values/*' -d target/fw/layoutlib
  python3 tools/gen-fw-supplement.py target/fw/layoutlib/res/values "$FW" > $SUP/res/values/values.xml.tmp
  mv $SUP/res/values/values.xml.tmp $SUP/res/values/values.xml
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $SUP/AndroidManifest.xml
fi

# 1. unpack each AAR; its classes.jar (+ libs/*.jar) goes straight into the class output folder
for aar in target/aar-main/*.aar target/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  d=$A/x/$(basename "$aar" .aar) out=target/classes
  case $aar in target/aar-test/*) out=target/test-classes ;; esac
  unzip -qo "$aar" 'AndroidManifest.xml' 'R.txt' 'classes.jar' 'libs/*' 'res/*' 'assets/*' -d "$d" 2>/dev/null || true
  if [ ! -f "$d/AndroidManifest.xml" ]; then echo "android-res: cannot read $aar" >&2; exit 1; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  rm -rf $out/module-info.class $out/META-INF/versions   # would make the output a named module
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $A/assets/; fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $A/assets/; fi

# 2. filter: this aapt2 (2.19, Android 10) has no <macro> (Material 1.9+): inline @macro/x
for r in $A/x/*/res; do
  grep -qs '<macro ' $r/values/*.xml || continue
  grep -ho '<macro name="[^"]*">[^<]*</macro>' $r/values/*.xml |
    sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > $A/macros.sed
  grep -rl '@macro/' $r | xargs -r sed -i -f $A/macros.sed
  sed -i '/<macro name=/d' $r/values/*.xml
done

# 3. compile: framework supplement (API 36 public ids, package "android"), libraries, app
aapt2 compile --dir $SUP/res -o $A/fw-sup.zip
aapt2 link -x --manifest $SUP/AndroidManifest.xml -o $A/fw-sup.apk $A/fw-sup.zip
R=()
for d in $A/x/*; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  aapt2 compile --dir "$d/res" -o "$A/flat/$(basename "$d").zip"
  R+=(-R "$A/flat/$(basename "$d").zip")
done
aapt2 compile --dir src/main/res -o $A/app.zip

# 4. link (later -R wins: libraries in name order, then the app); the supplement must come first
aapt2 link -I $A/fw-sup.apk -I "$FW" --manifest $MANIFEST "${R[@]}" -R $A/app.zip --auto-add-overlay \
  -A $A/assets --java $GEN --output-text-symbols $A/R.txt -o $A/resources.apk

# 5. one R.java per library package, holding that library's symbols (its R.txt) with the app's ids
declare -A LIBS=()
for d in $A/x/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ "$p" != "$PKG" ]; then LIBS[$p]+="$d/R.txt "; fi
done
for p in "${!LIBS[@]}"; do
  mkdir -p $GEN/${p//.//}
  awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; arr[$2 " " $3] = ($1 == "int[]"); next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      f[$2] = f[$2] "    public static final int" (arr[$2 " " $3] ? "[]" : "") " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {";
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]; print "}" }
  ' $A/R.txt ${LIBS[$p]} > $GEN/${p//.//}/R.java
done

# 6. Robolectric's build-system API (binary resources)
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$A/resources.apk
android_custom_package=$PKG
PROPS
echo "android-res: $(ls $A/x | wc -l) AARs, $(wc -l < $A/R.txt) symbols, ${#LIBS[@]} library R classes -> $A/resources.apk"
