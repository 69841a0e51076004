#!/bin/bash
# Run by Maven in target/: unpacks the aars that maven-dependency-plugin copied to aars/, puts
# their classes into classes/ and makes R and resources.ap_ with Debian's aapt.
set -e
base=$1
mkdir -p classes generated-sources/r
res=(-S "$base/src/main/res")
for f in aars/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not read the <id name="x"/> shorthand.
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$d/res")
  fi
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aars/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$pkgs" -F resources.ap_
