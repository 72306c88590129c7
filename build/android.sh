#!/bin/bash
# Run by Maven in generate-sources: unpacks each AAR that copy-dependencies put in target/aars and
# its classes.jar into target/classes, then makes R and target/resources.apk with Debian's aapt.
set -e
out=target
mkdir -p $out/aar $out/classes $out/generated-sources/r
res=()
packages=()
for aar in $out/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $out/resources.apk
