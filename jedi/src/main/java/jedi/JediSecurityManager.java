package jedi;

import java.security.Permission;

/**
 * Security manager installed by Jedi.main(); it permits everything Jedi does.
 */
public class JediSecurityManager extends SecurityManager
{
  /**
   * With empty bodies, no permission check ever throws SecurityException.
   */
  public void checkPermission(Permission perm) {}

  public void checkPermission(Permission perm, Object context) {}
}
