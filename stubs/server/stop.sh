#!/bin/sh
# Stops the server stand-in that start.sh started (PostgreSQL stays up).
cd "$(dirname "$0")"
[ -f server.pid ] && kill "$(cat server.pid)" 2>/dev/null
rm -f server.pid
