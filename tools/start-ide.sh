#!/usr/bin/env bash
# Starts the Eclipse IDE (Debug perspective, its own workspace under target/ide) with the plug-in and the
# stand-ins, from the bundles that the test run resolved: build first with README's test command.
# S32DEBUGGER_PROBES lists the debug probes attached now ("serial" or "serial@board", comma-separated).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
ini=$root/com.ralvelor.s32ds.debug.ide.s32debugger.ui.tests/target/work/configuration/config.ini
[ -f "$ini" ] || { echo "No build found: run README's test command first." >&2; exit 1; }
conf=$root/target/ide/configuration
rm -rf "$conf"
mkdir -p "$conf"
bundles=$(sed -n 's/^osgi.bundles=//p' "$ini" | tr ',' '\n' | grep -vE 'surefire|junit|opentest4j|apiguardian|ui\.tests$|equinox\.launcher' | paste -sd, -)
cat > "$conf/config.ini" <<INI
$(grep '^osgi.framework=' "$ini")
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI
launcher=$(ls "$HOME"/.m2/repository/org/eclipse/platform/org.eclipse.equinox.launcher/1.6.900/org.eclipse.equinox.launcher-1.6.900.jar)
exec java -Ds32debugger.probes="${S32DEBUGGER_PROBES:-PRB-0001@SoC-X4,PRB-0002}" -jar "$launcher" \
	-configuration "$conf" -data "$root/target/ide/workspace" \
	-application org.eclipse.ui.ide.workbench -perspective org.eclipse.debug.ui.DebugPerspective -consoleLog "$@"
