package com.lanronia.diagram.generator;

/**
 * Adds no members of its own; all behavior comes from ModelGeneratorJob.
 */
public class ModelGenerator extends ModelGeneratorJob {
}
