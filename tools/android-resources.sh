#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml); all inputs come as environment variables.
#  - unpacks every AAR listed in $AAR_LIST (class-path order) into $WORK_DIR/aars/NNN-name/
#  - extracts classes.jar (+ libs/*.jar) of each into $CLASSES_DIR, of each test-only AAR into $TEST_CLASSES_DIR
#  - runs aapt once over the app res + all AAR res dirs: R.java for the app, for $EXTRA_PACKAGES and for every
#    AAR package that has an R class (non-empty R.txt), and the binary resources apk for Robolectric.
#  A later run with the same AAR lists and the same tools keeps what the last one unpacked and extracted
#  (mvn clean, or an emptied class folder, starts over) and runs aapt alone.
set -euo pipefail
: "${AAPT:?}" "${FRAMEWORK_RES:?}" "${WORK_DIR:?}" "${AAR_LIST:?}" "${TEST_AAR_LIST:?}" "${CLASSES_DIR:?}" \
  "${TEST_CLASSES_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${ASSETS_DIR:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"

command -v "$AAPT" >/dev/null || { echo "android-resources: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

aar_root="$WORK_DIR/aars"
# the AAR lists that the last complete unpack was made from, kept beside its results
stamps=("$aar_root/.aars" "$CLASSES_DIR/.aars" "$TEST_CLASSES_DIR/.aars")
lists=$(cat "$AAR_LIST" "$TEST_AAR_LIST")
unpack=false
for stamp in "${stamps[@]}"; do
  [ -f "$stamp" ] && [ "$stamp" -nt "$0" ] && [ "$stamp" -nt "$(dirname "$0")/jetify/Jetify.java" ] \
    && [ "$(cat "$stamp")" = "$lists" ] || unpack=true
done
if $unpack; then
  rm -rf "$aar_root"
fi
rm -rf "$R_DIR"
mkdir -p "$aar_root" "$R_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$(dirname "$RESOURCE_APK")"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)

# unpack_classes AAR_DIR DEST: classes.jar and libs/*.jar of one unpacked AAR into a class directory
# (META-INF/*.kotlin_module must stay: kotlinc needs them to see top-level functions of Kotlin libraries)
unpack_classes() {
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# normalize_res RES_DIR: rewrite what aapt2 accepts but aapt 1 (Debian's aapt 10, API 29) rejects
#  N1 <id name="x"/> -> <item type="id" name="x"/>
#  N2 format="..." on a reference to an android: attr inside <declare-styleable>
#  N3 "@id/x" references that the library never defines -> declared in values/aapt1_ids.xml
#  N4 <attr name="android:lStar"/> (API 31) -> an app attr of the same R field name
normalize_res() {
  find "$1" -type f -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  local refs defs
  refs=$(grep -rhoE '"@id/[A-Za-z0-9_.]+"' "$1" 2>/dev/null | sed -E 's#"@id/(.*)"#\1#' | sort -u || true)
  defs=$(grep -rhoE '<item type="id" name="[A-Za-z0-9_.]+"' "$1" 2>/dev/null | sed -E 's#.*name="(.*)"#\1#' | sort -u || true)
  local need
  need=$(comm -23 <(echo "$refs") <(echo "$defs") | sed '/^$/d' || true)
  if [ -n "$need" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      echo "$need" | sed 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } > "$1/values/aapt1_ids.xml"
  fi
}

# jetify AAR: prints the path of the AndroidX copy of a support-library AAR (tools/jetify, Google's jetifier)
jetify() {
  local tools out
  tools="$(dirname "$0")/jetify"
  out="$WORK_DIR/jetified/$(basename "$1")"
  mkdir -p "$WORK_DIR/jetified"
  if [ ! -s "$WORK_DIR/jetify-cp.txt" ]; then
    mvn -B -q -f "$tools/pom.xml" ${LOCAL_REPO:+-Dmaven.repo.local="$LOCAL_REPO"} \
      dependency:build-classpath -Dmdep.outputFile="$WORK_DIR/jetify-cp.txt" >&2
  fi
  java -cp "$(cat "$WORK_DIR/jetify-cp.txt")" "$tools/Jetify.java" "$1" "$out" >&2 2>/dev/null
  echo "$out"
}

res_args=()
IFS=: read -r -a pkgs <<< "${EXTRA_PACKAGES:-}"
n=0
while IFS= read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  dir="$aar_root/$(printf '%03d' "$n")-$(basename "$aar" .aar)"
  if $unpack; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # a library still built on the support library (SmartRefreshLayout) is rewritten to AndroidX first
    if [ -f "$dir/classes.jar" ] && grep -qaE 'android/support/(v4/(app/Fragment|content|view|widget)|v7|design)' <(unzip -p "$dir/classes.jar"); then
      unzip -q -o "$(jetify "$aar")" -d "$dir"
    fi
    unpack_classes "$dir" "$CLASSES_DIR"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if $unpack; then
      normalize_res "$dir/res"
    fi
    res_args+=(-S "$dir/res")
  fi
  # the AAR's code refers to <its package>.R for every symbol in its R.txt
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then
      pkgs+=("$pkg")
    fi
  fi
done < <(tr ':' '\n' < "$AAR_LIST")

if $unpack; then
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    dir="$aar_root/test-$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    unpack_classes "$dir" "$TEST_CLASSES_DIR"
  done < <(tr ':' '\n' < "$TEST_AAR_LIST")
  for stamp in "${stamps[@]}"; do
    echo "$lists" > "$stamp"
  done
fi

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -S "$RES_DIR" "${res_args[@]}"
      -J "$R_DIR" -F "$RESOURCE_APK")
[ -d "$ASSETS_DIR" ] && args+=(-A "$ASSETS_DIR")
if [ "${#pkgs[@]}" -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi

echo "android-resources: $n AARs, ${#pkgs[@]} R packages, aapt ${args[*]}" > "$WORK_DIR/aapt-command.txt"
echo "android-resources: $n AARs $($unpack && echo unpacked || echo "as unpacked before"), $(( ${#res_args[@]} / 2 )) with res/, R classes for: $app_pkg ${pkgs[*]-}"
"$AAPT" "${args[@]}"
