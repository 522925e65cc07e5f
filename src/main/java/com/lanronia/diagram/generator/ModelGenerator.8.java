package com.lanronia.diagram.generator;

/**
 * Adds no members, so all behavior is inherited from ModelGeneratorJob.
 */
public class ModelGenerator extends ModelGeneratorJob {

}
