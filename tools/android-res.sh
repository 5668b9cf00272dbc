#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aar-files into
#  - classes on the class path (unzipped into target/classes: Maven puts no AAR on a class path),
#  - target/resources.ap_ (binary resources + manifest + assets) for Robolectric,
#  - R classes of every library package that has resources, compiled once into target/classes (AGP's R.jar).
# Usage: android-res.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK JAVA_HOME
set -euo pipefail
BASE=$1; OUT=$2; FW=$3; JAVAC=$4/bin/javac
APP_PKG=br.com.cyrorel
AAR_FILES=$OUT/aar-files; AAR=$OUT/aar; GEN=$OUT/aapt/r-src
CLASSES=$OUT/classes

# Debian's aapt 10 + API 29 framework-res.apk; installed on the fly when running as root (CI, fresh machine)
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res: apt-get install -y aapt android-framework-res" >&2
    apt-get update -q >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >/dev/null
  fi
  command -v aapt >/dev/null && [ -f "$FW" ] || { echo "android-res: needs apt-get install -y aapt android-framework-res" >&2; exit 1; }
fi
mkdir -p "$AAR" "$GEN" "$CLASSES" "$OUT/aapt"

# 1. unzip each AAR once (stamp = the .aar itself being older than its folder's .stamp)
for f in "$AAR_FILES"/*.aar; do
  name=$(basename "$f" .aar)
  d=$AAR/$name
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # classes.jar and libs/*.jar go straight into target/classes (on the compile AND test class path)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -d "$CLASSES"
    done
    # 2. patch aapt2-era XML that aapt v1 (Debian aapt 10) rejects
    if [ -d "$d/res" ]; then
      # <id name="x"/> -> <item type="id" name="x"/>   (lifecycle-runtime, lifecycle-viewmodel, savedstate)
      # <attr format=".." name="android:x"/> inside declare-styleable -> <attr name="android:x"/> (constraintlayout 2.1)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      # percentages as dimens (material 1.6 m3_fab_corner_size) -> fraction-format dimen items
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # API 31+ folders use @android:color/system_* that the API 29 framework-res lacks
      find "$d/res" -maxdepth 1 -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      # forward references @id/x before @+id/x in the same layout (material 1.4 timepicker)
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.stamp"
  fi
done

# 3. one aapt run: app res first (wins), then every AAR res folder as an auto-added overlay.
#    Skipped when no input is newer than the stamp of the last complete run.
STAMP=$OUT/aapt/.stamp
INPUTS=("$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$AAR" "$BASE/src/main/java/${APP_PKG//.//}/R.java")
[ -d "$BASE/src/main/assets" ] && INPUTS+=("$BASE/src/main/assets")
if [ -f "$STAMP" ] && [ -z "$(find "${INPUTS[@]}" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
S_ARGS=(-S "$OUT/aapt/res"); PKGS=()
for d in "$AAR"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
A_ARGS=(); [ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")
rm -rf "$GEN" "$STAMP"; mkdir -p "$GEN"
# the project's res with public.xml and ids.xml pinning each resource to its id in R.java
python3 "$BASE/tools/pin-ids.py" "$BASE/src/main/java/${APP_PKG//.//}/R.java" "$BASE/src/main/res" "$OUT/aapt/res"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$OUT/resources.ap_"

# 4. the app keeps its own hand-written R.java (ids pinned by res/values/public.xml): drop aapt's
mv "$GEN/${APP_PKG//.//}/R.java" "$OUT/aapt/app-R.java.generated"

# 5. compile the ~30 library R classes here, once (comments stripped: 75 MB -> 13 MB of source)
find "$GEN" -name R.java > "$OUT/aapt/r-sources.txt"
xargs perl -0777 -i -pe 's{/\*.*?\*/}{}gs; s/^\s*\n//mg' < "$OUT/aapt/r-sources.txt"
"$JAVAC" -nowarn -encoding UTF-8 -d "$CLASSES" @"$OUT/aapt/r-sources.txt"
touch "$STAMP"
