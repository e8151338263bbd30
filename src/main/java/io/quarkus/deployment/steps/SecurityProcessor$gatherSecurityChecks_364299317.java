/*
 * Builds the table of security checks for the built-in interceptors. One SecurityCheckRecorder
 * creates two checks of each kind (roles allowed, permit all, authenticated, deny all) under
 * proxykey59 to proxykey66, then a builder under proxykey68. Each addMethod call links one
 * interceptor method, named by class, method name and parameter types, to one stored check, and
 * create runs on the builder after all eight additions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317
        implements
        StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // Eleven slots: slot 0 holds the recorder, slots 1 and 2 the role arrays, and slots 3 to
        // 10 the parameter-type arrays for the eight addMethod calls.
        deploy_0(startupContext, new Object[11]);
    }

    public void deploy_0(StartupContext startupContext, Object[] objects) {

        // The role list is a single empty-string entry. Slot 2 gets an equal but separate array,
        // so proxykey59 and proxykey60 hold two checks built from the same input.
        objects[1] = new String[] { "" };
        objects[0] = new SecurityCheckRecorder();
        startupContext.putValue("proxykey59", ((SecurityCheckRecorder) objects[0]).rolesAllowed(((String[]) objects[1])));
        objects[2] = new String[] { "" };
        startupContext.putValue("proxykey60", ((SecurityCheckRecorder) objects[0]).rolesAllowed(((String[]) objects[2])));
        // Permit-all, authenticated and deny-all checks are each created twice under keys 61 to
        // 66, so each of the eight interceptor methods below gets a distinct check object.
        startupContext.putValue("proxykey61", ((SecurityCheckRecorder) objects[0]).permitAll());
        startupContext.putValue("proxykey62", ((SecurityCheckRecorder) objects[0]).permitAll());
        startupContext.putValue("proxykey63", ((SecurityCheckRecorder) objects[0]).authenticated());
        startupContext.putValue("proxykey64", ((SecurityCheckRecorder) objects[0]).authenticated());
        startupContext.putValue("proxykey65", ((SecurityCheckRecorder) objects[0]).denyAll());
        startupContext.putValue("proxykey66", ((SecurityCheckRecorder) objects[0]).denyAll());
        // Every addMethod call below reads this builder back by key, so it must be stored before
        // them.
        startupContext.putValue("proxykey68", ((SecurityCheckRecorder) objects[0]).newBuilder());

        // Parameter types are given as fully qualified names. Intercept methods take one
        // InvocationContext, while constructors, named <init>, use an empty array.
        objects[3] = new String[] { "javax.interceptor.InvocationContext" };

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.PermitAllInterceptor"),

                ("intercept"),

                ((String[]) objects[3]),

                ((SecurityCheck) startupContext.getValue("proxykey62")));

        // Constructor entries use the first check of each pair: AuthenticatedInterceptor <init>
        // uses proxykey63, PermitAll proxykey61, RolesAllowed proxykey59 and DenyAll proxykey65.
        // The intercept entries use the second key of each pair.
        objects[4] = new String[] {};

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor"),

                ("<init>"),

                ((String[]) objects[4]),

                ((SecurityCheck) startupContext.getValue("proxykey63")));

        objects[5] = new String[] { "javax.interceptor.InvocationContext" };

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor"),

                ("intercept"),

                ((String[]) objects[5]),

                ((SecurityCheck) startupContext.getValue("proxykey60")));

        objects[6] = new String[] {};

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.PermitAllInterceptor"),

                ("<init>"),

                ((String[]) objects[6]),

                ((SecurityCheck) startupContext.getValue("proxykey61")));

        objects[7] = new String[] { "javax.interceptor.InvocationContext" };

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor"),

                ("intercept"),

                ((String[]) objects[7]),

                ((SecurityCheck) startupContext.getValue("proxykey64")));

        objects[8] = new String[] {};

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor"),

                ("<init>"),

                ((String[]) objects[8]),

                ((SecurityCheck) startupContext.getValue("proxykey59")));

        objects[9] = new String[] {};

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.DenyAllInterceptor"),

                ("<init>"),

                ((String[]) objects[9]),

                ((SecurityCheck) startupContext.getValue("proxykey65")));

        // This is the last addition. After it, create is called once on the builder, so any new
        // addMethod call must come before that final call.
        objects[10] = new String[] { "javax.interceptor.InvocationContext" };

        ((SecurityCheckRecorder) objects[0]).addMethod(

                ((RuntimeValue) startupContext.getValue("proxykey68")),

                ("io.quarkus.security.runtime.interceptor.DenyAllInterceptor"),

                ("intercept"),

                ((String[]) objects[10]),

                ((SecurityCheck) startupContext.getValue("proxykey66")));

        ((SecurityCheckRecorder) objects[0]).create(
                ((RuntimeValue) startupContext.getValue("proxykey68")));
    }

}
