#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as: native.sh <basedir> <build-dir>
# Builds the JNI library helperEngine from src/main/native/*.c with the machine's gcc and the
# running JDK's JNI headers, into <build-dir>/native (on java.library.path for tests and runs).
set -euo pipefail
BASE=$1
OUT=$2/native
mkdir -p "$OUT"
shopt -s nullglob
SRC=("$BASE"/src/main/native/*.c)
[ ${#SRC[@]} -gt 0 ] || exit 0
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$OUT/libhelperEngine.so" "${SRC[@]}"
