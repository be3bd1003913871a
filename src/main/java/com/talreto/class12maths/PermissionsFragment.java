/*
 * Interface through which an implementer lists the permission names it requires.
 */
package com.talreto.class12maths;

public interface PermissionsFragment {

     String[] requiredPermissions();
}
