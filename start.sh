#!/usr/bin/env bash
# Starts the app in Robolectric (stubs/host/host/Launcher.java) and applies the actions given as
# arguments, e.g.: ./start.sh type:etxEmail=a@b.c type:etxPassword=secret click:tvLogin
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false ${JAVA_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" host.Launcher "$@"
