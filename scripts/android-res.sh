#!/bin/bash
# Does the Android Gradle plugin's part of the build for Maven: unpacks each AAR that
# maven-dependency-plugin copied to target/aars (classes.jar and libs/*.jar into
# target/aar-classes, copied on into target/classes; res/ beside it), then has Debian's aapt compile the app's res/ with
# the libraries' into R classes (the app's and each library package's) and into the
# resources apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
work="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$work" "$gen" "$target/classes" "$target/aar-classes" "$target/test-classes/com/android/tools"

packages=()
resdirs=()
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$work/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # core 1.9.0 declares android:lStar (API 31), which API 29's framework-res lacks.
        # lifecycle 2.3 writes <id name="x"/>, which aapt v1 reads only as <item type="id" name="x"/>.
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
                -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$target/aar-classes" -x 'META-INF/*' || [ $? -eq 11 ]
        fi
    done
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$pkg")
    elif [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$pkg")
    fi
done

extra="$(IFS=:; echo "${packages[*]}")"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rall="$target/r-all"
rm -rf "$rall" "$gen"
mkdir -p "$rall" "$gen/in/fenterio/chemist"
aapt package -f -m --auto-add-overlay \
    -J "$rall" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    "${assets[@]}" \
    --extra-packages "$extra" \
    -I "$framework" \
    -F "$target/resources.ap_"

# The app's R is compiled with the app. The libraries' R classes are compiled here, beside their
# classes: the source tree's src/main/java/androidx/cardview/R.java stays out of the build, and
# the compiler's exclude of that path would drop aapt's androidx.cardview.R too.
cp "$rall/in/fenterio/chemist/R.java" "$gen/in/fenterio/chemist/R.java"
find "$rall" -name R.java ! -path "$rall/in/fenterio/chemist/R.java" > "$target/r-libs.txt"
javac -nowarn -encoding UTF-8 -d "$target/aar-classes" @"$target/r-libs.txt"
cp -r "$target/aar-classes/." "$target/classes/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=in.fenterio.chemist
EOF
