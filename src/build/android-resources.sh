#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml), after maven-dependency-plugin
# has copied every AAR of the dependency graph to $BUILD/android/aar-files.
#  1. unzips each AAR to $BUILD/android/aar/<file name>/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into $BUILD/classes, which is on
#     the compile and test class paths of both kotlinc and javac
#  3. rewrites the few aapt2-only forms in the AARs' values that aapt 1 rejects
#  4. runs aapt: R.java for the app package and every AAR package, and the resource
#     APK ($BUILD/android/resources.ap_) that Robolectric loads (test_config.properties)
# Usage: android-resources.sh <basedir> <build directory> <path of framework-res.apk>
set -euo pipefail

BASEDIR=$1
BUILD=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}

AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

OUT=$BUILD/android
GEN=$BUILD/generated-sources/aapt
# target/classes is emptied too: kotlinc and javac rebuild it in this build anyway (R.java is
# new each time), and classes of an AAR version no longer used must not stay on the class path
rm -rf "$OUT/aar" "$OUT/extra-res" "$GEN" "$BUILD/classes"
mkdir -p "$OUT/aar" "$OUT/extra-res/values" "$GEN" "$BUILD/classes"

shopt -s nullglob
res_args=()
packages=()
for aar in "$OUT"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$OUT/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # 2. classes onto the class path
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unzip -q -o "$jar" -d "$BUILD/classes"
  done
  # the package the AAR's code expects its R class in; an AAR whose R.txt is empty has no
  # R class to supply (each extra package costs javac a full copy of R.java)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then packages+=("$pkg"); fi
  if [ -d "$dir/res" ]; then
    # 3a. <id name="x"/> (aapt2 form) -> <item type="id" name="x"/>
    # 3b. <attr format=".." name="android:x"/> inside a declare-styleable: aapt 1 takes it for a
    #     second definition of the framework attribute ("has already been defined")
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
    res_args+=(-S "$dir/res")
  fi
done

# 3c. aapt 1 wants an id declared before a layout refers to it with @id/ (aapt2 does not):
#     declare every id that the AARs' R.txt files list
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat /dev/null "$OUT"/aar/*/R.txt | awk '$2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'
} > "$OUT/extra-res/values/aar_ids.xml"

rm -f "$BUILD/classes/META-INF/MANIFEST.MF"

# com.zaldenex.boom: the second package that the app's code imports R from
extra=$(printf '%s\n' com.zaldenex.boom "${packages[@]}" | sort -u | paste -sd: -)

# 3d. the AARs' assets (libphonenumber's metadata, ...), which the libraries read through the AssetManager
rm -rf "$OUT/assets" && mkdir -p "$OUT/assets"
for a in "$OUT"/aar/*/assets; do [ -d "$a" ] && cp -r "$a"/. "$OUT/assets"/; done

# 4. the app's res first: with --auto-add-overlay the first -S wins over the later ones
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" -S "$OUT/extra-res" \
  -I "$FRAMEWORK" -A "$OUT/assets" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# 4b. a library's R class needs only the names in its own R.txt (with the app's final values):
#     each full copy would hold every resource of the app, and javac would compile them all
for dir in "$OUT"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  r=$GEN/${pkg//.//}/R.java
  [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && [ -f "$r" ] && [ ! -f "$r.kept" ] || continue
  awk 'NR == FNR { keep[$2 " " $3] = 1; next }
       /^ *@Deprecated *$/ { next }
       /^ *\/\*/ { incomment = 1 } incomment { if ($0 ~ /\*\//) incomment = 0; next }
       /public static final class [a-z_]+ \{/ { type = $5; print; next }
       /public static final int(\[\])? / { name = $5; sub(/=.*/, "", name); on = ((type " " name) in keep)
         if (on) print; inarray = ($0 ~ /\{/ && $0 !~ /\};/); next }
       inarray { if (on) print; if ($0 ~ /\};/) inarray = 0; next }
       { print }' "$dir/R.txt" "$r" > "$r.kept"
done
for k in $(find "$GEN" -name R.java.kept); do mv "$k" "${k%.kept}"; done

echo "android-resources: $(ls "$OUT"/aar-files/*.aar | wc -l) AARs, R.java for $(find "$GEN" -name R.java | wc -l) packages, $OUT/resources.ap_"

# 5. the sources that the build compiles: src/main/java less what src/build/excluded.txt lists
#    (a path relative to src/main/java a line; one that ends in / is a whole folder), and the
#    tests: src/test/java less src/build/excluded-tests.txt (tests of sources not yet in the build)
filter() { # source root, list, target
  rm -rf "$3" && mkdir -p "$3"
  (cd "$1" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' \
    | awk 'FILENAME == ARGV[1] { sub(/[ \t]*#.*/, ""); if ($0 != "") ex[$0] = 1; next }
           { p = $0; if (p in ex) next; n = split(p, a, "/"); d = ""
             for (i = 1; i < n; i++) { d = d a[i] "/"; if (d in ex) next } print p }' \
        "$2" - \
    | tar -cf - -T - | tar -xf - -C "$3")
}
SRC=$BUILD/filtered-sources
filter "$BASEDIR/src/main/java" "$BASEDIR/src/build/excluded.txt" "$SRC"
touch "$BASEDIR/src/build/excluded-tests.txt"
filter "$BASEDIR/src/test/java" "$BASEDIR/src/build/excluded-tests.txt" "$BUILD/filtered-test-sources"
echo "sources: $(find "$SRC" -type f | wc -l) of $(find "$BASEDIR/src/main/java" -type f | wc -l) files in the build"
