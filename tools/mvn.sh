#!/usr/bin/env bash
# Runs Maven 3.9.9 (Tycho 4 needs Maven 3.9): the installed Maven fetches it from Maven Central on first
# use, and it is unpacked under ~/.m2/wrapper.
set -euo pipefail
home=$HOME/.m2/wrapper/apache-maven-3.9.9
if [ ! -x "$home/bin/mvn" ]; then
	# Outside the project, so that the installed Maven does not load the Tycho build.
	(cd "$HOME" && mvn -q dependency:get -Dartifact=org.apache.maven:apache-maven:3.9.9:tar.gz:bin)
	mkdir -p "$HOME/.m2/wrapper"
	tar xzf "$HOME/.m2/repository/org/apache/maven/apache-maven/3.9.9/apache-maven-3.9.9-bin.tar.gz" -C "$HOME/.m2/wrapper"
fi
exec "$home/bin/mvn" "$@"
