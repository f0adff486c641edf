#!/bin/sh
# Unpacks the AAR dependencies that Maven copied into target/aar (main) and target/aar-test (tests only),
# puts their classes on the class path, and has Debian's aapt make R and target/resources.ap_
# from src/main/res, the manifest and the AARs' resources.  $1: the framework-res.apk to link against,
# $2: the build folder (target).
set -e
fw=$1
t=${2:-target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=""
pkgs=""
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  out=$t/aar-x/$name
  if [ ! -d "$out" ]; then
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
  fi
  case "$aar" in
    "$t"/aar/*) dest=$t/classes ;;
    *) [ -f "$t/aar/$name.aar" ] && continue; dest=$t/test-classes ;;
  esac
  if [ -f "$out/classes.jar" ]; then unzip -qo "$out/classes.jar" -d "$dest"; fi
  if [ "$dest" = "$t/classes" ] && [ -s "$out/R.txt" ]; then
    [ -d "$out/res" ] && res="$res -S $out/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  ${pkgs:+--extra-packages $pkgs} $assets -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_
