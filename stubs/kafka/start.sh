#!/usr/bin/env bash
# Starts the Kafka broker of server.properties in the background (its process id in kafka.pid,
# its output in kafka.log) and waits until it answers on 127.0.0.1:9092.
set -euo pipefail
cd "$(dirname "$0")"
[ -d lib ] || mvn -B -q package
rm -rf data
java -cp 'lib/*' kafka.tools.StorageTool format -t "$(java -cp 'lib/*' kafka.tools.StorageTool random-uuid)" \
  -c server.properties > kafka.log 2>&1
nohup java -Xmx512m -cp 'lib/*' kafka.Kafka server.properties >> kafka.log 2>&1 &
echo $! > kafka.pid
for _ in $(seq 60); do
  if (exec 3<>/dev/tcp/127.0.0.1/9092) 2>/dev/null; then
    echo "Kafka broker on 127.0.0.1:9092 (pid $(cat kafka.pid))"
    exit 0
  fi
  sleep 1
done
echo "Kafka broker did not start; see stubs/kafka/kafka.log" >&2
exit 1
