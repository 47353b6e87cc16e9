package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

// Signals that loop iterations have already been set at source level.
class SourceLevelIterationsSetException extends Exception {}
