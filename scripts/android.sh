#!/usr/bin/env bash
# Puts the Android libraries' classes where javac and Robolectric find them and makes R.
# Maven resolves AARs but puts none on a class path: each AAR that maven-dependency-plugin listed
# is unpacked, its classes.jar (and libs/*.jar) go to target/classes (compile scope) or
# target/test-classes (test scope), and Debian's aapt links the app's resources over theirs.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
compile=$(cat "$target/aar-compile.txt")
res_args=(-S "$base/src/main/res")
packages=()
IFS=: read -ra all <<< "$(cat "$target/aar-all.txt")"
for aar in "${all[@]}"; do
    [ -n "$aar" ] || continue
    dir=$aars/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    case ":$compile:" in
        *":$aar:"*) out=$target/classes ;;
        *) out=$target/test-classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
