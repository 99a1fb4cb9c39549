#!/bin/sh
# Starts the app as Android would, under Robolectric (src/test/java/gardatec/com/gardatec/AppHost.java), after the
# server stand-in. Each argument is one step of the user's input; README.md, "Start the app", tells the steps.
set -e
cd "$(dirname "$0")"
stubs/server/start.sh
steps=$(printf '%s\n' "$@")
exec mvn -B -q test -Dtest=AppHost -Dsteps="$steps"
