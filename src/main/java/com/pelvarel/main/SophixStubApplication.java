package com.pelvarel.main;

/**
 * Has no members; it only declares the type.
 */
public class SophixStubApplication {
}
