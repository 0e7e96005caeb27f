/*
 * Runs the organisation lookups of OrganizationRestService through the injected service and the
 * store the module binds. The server answers the hierarchy P1 > F1 > (L1, L2). Factory info is
 * checked both for its content and for a second call that is served from the store without a
 * request. Filtered info must hold only the subjects asked for. The layout is the tree under the
 * project node.
 */
package draberen.client.organization;

import static draberen.client.TestHost.REQUESTS;
import static draberen.client.TestHost.await;
import static draberen.client.TestHost.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import draberen.dtos.admin_tool.organization_hierarchy.FactoryLayout;
import draberen.dtos.models.OrganizationLevelDTOs.Subject;
import draberen.dtos.models.OrganizationLevelDTOs.SubjectKey;
import draberen.dtos.query_response.OrganisationDTOs;

import org.junit.jupiter.api.Test;

/**
 * The organisation jobs, through the injected service and the store that the module binds, on the
 * hierarchy P1 > F1 > (L1, L2) that the stand-in answers.
 */
class OrganizationInfoTest {

    /**
     * Taken from TestHost's shared injector, so all tests share one service and its store.
     */
    private final OrganizationRestService service = get(OrganizationRestService.class);

    private static SubjectKey key(String subjectKey) {
        return SubjectKey.builder().subjectKey(subjectKey).build();
    }

    /**
     * Collected into a set, so the checks do not depend on the order of child nodes.
     */
    private static Set<String> subjects(List<OrganisationDTOs.OrganizationLayoutConfig> nodes) {
        return nodes.stream().map(OrganisationDTOs.OrganizationLayoutConfig::getSubject).collect(Collectors.toSet());
    }

    @Test
    void factoryInfoHasEveryNodeAndASecondCallIsServedFromTheStore() {
        // The map holds every node of the hierarchy, the project node included, keyed by subject.
        Map<Subject, OrganisationDTOs.OrganizationDetails> nodes =
                await(service.getOrganizationInfoForFactory(key("P2-F1"))).getSubjectToOrganizationDetails();
        assertEquals(Set.of(new Subject("P1"), new Subject("F1"), new Subject("L1"), new Subject("L2")), nodes.keySet());
        assertEquals("Line 1", nodes.get(new Subject("L1")).getDisplayName());
        // REQUESTS grows by one line for each request the server receives. Matching counts before
        // and after the second call show that no request was made.
        int requests = REQUESTS.size();
        // The second call must give an equal map without asking the server again.
        assertEquals(nodes, await(service.getOrganizationInfoForFactory(key("P2-F1"))).getSubjectToOrganizationDetails());
        assertEquals(requests, REQUESTS.size());
    }

    @Test
    void infoHasOnlyTheNodesAskedFor() {
        // Only the subjects in the list come back; L2 alone gives a key set of just L2.
        assertEquals(Set.of(new Subject("L2")), await(service.getOrganizationInfo(key("P1-F1"), List.of(new Subject("L2"))))
                .getSubjectToOrganizationDetails().keySet());
        // An empty subject list gives an empty map, not null.
        assertEquals(Map.of(), await(service.getOrganizationInfo(key("P1-F1"), List.of())).getSubjectToOrganizationDetails());
    }

    @Test
    void layoutIsTheTreeUnderTheProjectNode() {
        // The root of the layout is the project node, P1, of type PROJECT.
        OrganisationDTOs.OrganizationLayoutConfig root = await(service.getOrganizationLayout(key("P1-F1-X")));
        assertEquals("P1", root.getSubject());
        assertEquals(FactoryLayout.NodeType.PROJECT, root.getNodeType());
        OrganisationDTOs.OrganizationLayoutConfig factory = root.getChildNodes().get(0);
        assertEquals(Set.of("F1"), subjects(root.getChildNodes()));
        assertEquals(Set.of("L1", "L2"), subjects(factory.getChildNodes()));
        // a node type that is not known is taken as a line
        assertEquals(Set.of(FactoryLayout.NodeType.LINE), factory.getChildNodes().stream()
                .map(OrganisationDTOs.OrganizationLayoutConfig::getNodeType).collect(Collectors.toSet()));
        // L1 has no children, so there is no layout under it
        assertNull(await(service.getOrganizationLayout(key("L1-F1"))));
    }
}
