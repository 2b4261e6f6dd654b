#!/usr/bin/env bash
# Links the app's resources with those of its AARs (Debian's aapt against the framework's
# resources) and writes the R classes: the app's, com.example.commonbase's and each AAR's.
# Arguments: unpacked-AAR folder, R source folder, output resource package.
set -euo pipefail
aars=$1 rdir=$2 out=$3
args=() pkgs=com.example.commonbase:com.tencent.liteav.demo.lvb
for res in src/main/res stubs/res; do [ -d "$res" ] && args+=(-S "$res"); done
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  case "$(basename "$d")" in androidx.test*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  -J "$rdir" --extra-packages "$pkgs" -F "$out"
