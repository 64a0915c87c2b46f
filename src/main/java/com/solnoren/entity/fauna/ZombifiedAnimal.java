package com.solnoren.entity.fauna;

/**
 * Marca para la fauna corrompida.
 */
public interface ZombifiedAnimal {
}
