#!/usr/bin/env bash
# Runs Maven 3.9.9 (Tycho 4 needs Maven 3.9), fetched from Maven Central by the installed Maven on first use.
set -euo pipefail
home=$HOME/.m2/repository/org/apache/maven/apache-maven/3.9.9
if [ ! -x "$home/apache-maven-3.9.9/bin/mvn" ]; then
	mvn -q dependency:get -Dartifact=org.apache.maven:apache-maven:3.9.9:tar.gz:bin
	tar xzf "$home/apache-maven-3.9.9-bin.tar.gz" -C "$home"
fi
exec "$home/apache-maven-3.9.9/bin/mvn" "$@"
