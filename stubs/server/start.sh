#!/bin/sh
# Starts the server stand-in (index.js: Parse server + web-service stand-ins) with its PostgreSQL database.
# Idempotent: does nothing when the server already answers. Run as root (Debian's PostgreSQL 15 cluster).
set -e
cd "$(dirname "$0")"
HEALTH="http://localhost:${PORT:-1337}/parse/health"
if curl -sf "$HEALTH" >/dev/null; then echo "server already up"; exit 0; fi
pg_lsclusters -h 15 main | grep -q online || pg_ctlcluster 15 main start
psql() { (cd / && runuser -u postgres -- psql -tAc "$1"); }
psql "SELECT 1 FROM pg_roles WHERE rolname='gardatec'" | grep -q 1 || psql "CREATE ROLE gardatec LOGIN PASSWORD 'gardatec'"
psql "SELECT 1 FROM pg_database WHERE datname='gardatec'" | grep -q 1 || psql "CREATE DATABASE gardatec OWNER gardatec"
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node index.js >server.log 2>&1 &
echo $! >server.pid
echo "server log: $PWD/server.log"
for i in $(seq 60); do
  curl -sf "$HEALTH" >/dev/null && exit 0
  sleep 1
done
echo "server did not start, see server.log" >&2
exit 1
