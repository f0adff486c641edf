#!/bin/sh
# The app's start: builds it, then runs the launcher activity under Robolectric with the stand-in
# server up and prints each screen; commands come from standard input (see src/test/java/start/AppStart.java).
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -XX:CompileCommand=quiet \
	-XX:CompileCommand=exclude,android.app.SharedPreferencesImpl::*writeToFile -Djava.library.path=target/native \
	-Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/standin.jks \
	-Djavax.net.ssl.trustStorePassword=standin \
	-cp target/test-classes:target/classes:$(cat target/test.cp) start.AppStart
