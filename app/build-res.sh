#!/usr/bin/env bash
# Links the app's res/ plus the res/ of every unpacked AAR into one binary resource package
# (resources.ap_) with Debian's aapt2 (package aapt), and writes R.java for every AAR's package
# (--extra-packages), because AAR classes.jar files do not contain their R classes. aapt2, not aapt v1: the
# app's R.java files give anim type 1 and attr type 4, which aapt v1 can't pin (it wants attr first).
# Usage: build-res.sh <app-basedir> <aars-dir> <out-dir> <android-jar-or-framework-res.apk>
set -euo pipefail
base=$1; aars=$2; out=$3; framework=$4

command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install -y aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "framework resources not found: $framework" >&2; exit 1; }

manifest="$base/src/main/AndroidManifest.xml"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)

res_dirs=()
# the app's assets (files the code opens with getAssets()) go into the same package
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
pkgs=()
for d in $(find "$aars" -mindepth 1 -maxdepth 1 -type d | LC_ALL=C sort); do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_dirs+=("$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
# the app's own module packages whose R class the code imports but the tree doesn't ship (r-packages.txt)
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < "$(dirname "$0")/r-packages.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)

# aapt (v1) cannot read some things that aapt2, which built the AARs, writes or accepts:
#  - <id name="x"/>                       -> <item type="id" name="x"/>
#  - <attr format="f" name="android:x"/>  -> <attr name="android:x"/> (a format on a framework attr
#    inside declare-styleable is a redefinition for aapt: "Attribute android:x has already been defined")
find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'

#  - "@id/x" naming a view declared further down a layout  -> "@+id/x"
find "$aars" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
#  - <macro name="m">v</macro> (aapt2 only): each @macro/m is replaced by v, the definitions dropped
python3 - "$aars" <<'PY'
import glob, os, re, sys
for aar in glob.glob(os.path.join(sys.argv[1], "*")):
    values = glob.glob(os.path.join(aar, "res/values*/*.xml"))
    macros = {}
    for f in values:
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()))
    if not macros:
        continue
    for f in glob.glob(os.path.join(aar, "res/*/*.xml")):
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
PY

rm -rf "$out/r" "$out/flat" && mkdir -p "$out/r" "$out/flat"
# every res folder compiled, then linked as overlays in order (AARs, then the app's own res/, which wins)
res_dirs+=("$base/src/main/res")
overlays=()
for i in "${!res_dirs[@]}"; do
  aapt2 compile --dir "${res_dirs[$i]}" -o "$out/flat/$i.zip"
  overlays+=(-R "$out/flat/$i.zip")
done
set -x
aapt2 link --auto-add-overlay \
  --manifest "$manifest" \
  -I "$framework" \
  "${overlays[@]}" \
  "${assets[@]}" \
  --java "$out/r" \
  --extra-packages "$extra" \
  -o "$out/resources.ap_"
set +x
# The app ships its own R.java with fixed ids (kept in step by res/values/public.xml),
# so drop the generated one for the app's own package.
rm -f "$out/r/${app_pkg//.//}/R.java"
