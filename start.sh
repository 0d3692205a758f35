#!/usr/bin/env bash
# Starts the app: the stand-in server, then MainActivity under Robolectric from the launcher intent.
# Usage: ./start.sh [script [-Dname=value ...]]   (script: one user step a line, as the README's "Start the app" describes)
set -euo pipefail
cd "$(dirname "$0")"
script=""
[ $# -gt 0 ] && script=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dscript="$script" "${@:2}"
