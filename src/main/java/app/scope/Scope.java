/*
 * Defines three named scope constants as an enum: Singleton, Factory and Scoped.
 */
package app.scope;

public enum Scope {
  Singleton,
  Factory,
  Scoped
}
